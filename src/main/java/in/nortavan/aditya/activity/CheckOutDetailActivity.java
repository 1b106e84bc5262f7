package in.nortavan.aditya.activity;

/**
 * The drawer's page rows: the title comes under "DATA" and the page URL under "SUB_DATA".
 */
public class CheckOutDetailActivity extends WebViewActivity {

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("SUB_DATA");
    }
}
