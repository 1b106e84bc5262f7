package in.nortavan.rest;

/** Thrown for an error answer of the server whose body is a CommonResponse. */
public class RestTenplateErrorResponse extends RuntimeException {
	private final CommonResponse errorResponse;

	public RestTenplateErrorResponse(CommonResponse errorResponse) {
		super(errorResponse.getMessage());
		this.errorResponse = errorResponse;
	}

	public CommonResponse getErrorResponse() {
		return errorResponse;
	}
}
