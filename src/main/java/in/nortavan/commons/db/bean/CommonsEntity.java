package in.nortavan.commons.db.bean;

import java.io.Serializable;

/** Base of stored entities: clientSideId is the row id that add() assigns. */
public class CommonsEntity implements Serializable {
	private Long clientSideId;

	public Long getClientSideId() {
		return clientSideId;
	}

	public void setClientSideId(Long clientSideId) {
		this.clientSideId = clientSideId;
	}
}
