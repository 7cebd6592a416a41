// Backend stand-in (see BackendServer): an API error answered as {"code":code,"message":message}.
package standin.backend;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
