/*
 * Builds a new RestTemplate on each call from the stored credentials. When both credentials are
 * set, an interceptor adds a basic Authorization header to every request. An error handler turns
 * error responses into exceptions, preferring the server's CommonResponse when the JSON body
 * carries a code field.
 */
package in.nortavan.rest;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.springframework.http.HttpBasicAuthentication;
import org.springframework.http.HttpRequest;
import org.springframework.http.HttpStatus;
import org.springframework.http.client.ClientHttpRequestExecution;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.client.DefaultResponseErrorHandler;
import org.springframework.web.client.HttpClientErrorException;
import org.springframework.web.client.HttpServerErrorException;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;
import java.util.Collections;

/** Builds the RestTemplate of the server calls: JSON, optional HTTP basic authentication, CommonResponse errors. */
public class NortavanRestTemplate {

	private final String username;
	private final String password;

	private NortavanRestTemplate(String username, String password) {
		this.username = username;
		this.password = password;
	}

	/** Null username or password means no authentication. */
	public static NortavanRestTemplate getInstance(String username, String password) {
		// No caching: each call returns a new builder holding these credentials.
		return new NortavanRestTemplate(username, password);
	}

	public RestTemplate getRestTemplate(Context context) {
		// true registers the library's default message converters.
		RestTemplate restTemplate = new RestTemplate(true);
		if (username != null && password != null) {
			restTemplate.setInterceptors(Collections.<ClientHttpRequestInterceptor>singletonList(new ClientHttpRequestInterceptor() {
				public ClientHttpResponse intercept(HttpRequest request, byte[] body, ClientHttpRequestExecution execution) throws IOException {
					request.getHeaders().setAuthorization(new HttpBasicAuthentication(username, password));
					return execution.execute(request, body);
				}
			}));
		}
		restTemplate.setErrorHandler(new DefaultResponseErrorHandler() {
			@Override
			public void handleError(ClientHttpResponse response) throws IOException {
				// The response stream can be read only once, so the body is copied to bytes first;
				// it is needed both for JSON parsing and for the exceptions below.
				byte[] body = FileCopyUtils.copyToByteArray(response.getBody());
				ObjectMapper mapper = new ObjectMapper();
				JsonNode json = null;
				try {
					json = mapper.readTree(body);
				} catch (IOException e) {
					// not JSON: reported as the HTTP error below
				}
				// For example, a 403 whose JSON has code and message becomes
				// RestTenplateErrorResponse with that message, while a 404 HTML page falls through
				// to HttpClientErrorException.
				if (json != null && json.has("code")) {
					throw new RestTenplateErrorResponse(mapper.treeToValue(json, CommonResponse.class));
				}
				HttpStatus status = response.getStatusCode();
				// Below 500 is reported as a client error, 500 and above as a server error. The
				// handler runs only for responses that the default handler counts as errors.
				if (status.value() < 500) {
					throw new HttpClientErrorException(status, response.getStatusText(), body, null);
				}
				throw new HttpServerErrorException(status, response.getStatusText(), body, null);
			}
		});
		return restTemplate;
	}
}
