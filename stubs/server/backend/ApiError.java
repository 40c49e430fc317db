// Stand-in for the app's server: a refused request, answered as {"status": status, "msg": msg}.
package backend;

public class ApiError extends RuntimeException {
	public final int status;
	public final Object data;

	public ApiError(int status, String msg) {
		this(status, msg, null);
	}

	public ApiError(int status, String msg, Object data) {
		super(msg);
		this.status = status;
		this.data = data;
	}
}
