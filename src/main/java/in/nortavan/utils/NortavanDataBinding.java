package in.nortavan.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Method;

/** Fills the TextViews whose android:tag names a property of an object with that property's value. */
public class NortavanDataBinding {

	private static final Object NO_PROPERTY = new Object();
	private static NortavanDataBinding instance;

	private NortavanDataBinding() {
	}

	public static synchronized NortavanDataBinding getInstance() {
		if (instance == null) {
			instance = new NortavanDataBinding();
		}
		return instance;
	}

	/** Walks the view and its children; a null property value leaves the text empty. */
	public void setValueToView(View view, Object object) {
		if (view instanceof TextView && view.getTag() instanceof String) {
			Object value = getProperty(object, (String) view.getTag());
			if (value != NO_PROPERTY) {
				((TextView) view).setText(value != null ? String.valueOf(value) : "");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				setValueToView(group.getChildAt(i), object);
			}
		}
	}

	private static Object getProperty(Object object, String property) {
		String name = Character.toUpperCase(property.charAt(0)) + property.substring(1);
		for (String prefix : new String[]{"get", "is"}) {
			try {
				Method getter = object.getClass().getMethod(prefix + name);
				return getter.invoke(object);
			} catch (NoSuchMethodException e) {
				// try the next prefix
			} catch (Exception e) {
				e.printStackTrace();
				return NO_PROPERTY;
			}
		}
		return NO_PROPERTY;
	}
}
