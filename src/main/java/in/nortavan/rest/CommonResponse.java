package in.nortavan.rest;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/** The server's status answer: code 2000 for success, another code and a message otherwise. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommonResponse {
	private int code;
	private String message;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
