// Stand-in for the app's server: one endpoint. It returns the envelope's data or throws ApiError.
package backend;

public interface Handler {
	Object handle(Request request);
}
