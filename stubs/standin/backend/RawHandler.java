// Backend stand-in (see BackendServer): answers a request outside the API envelope (uploads,
// files): it sets the status, headers and body itself.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;

public interface RawHandler {
    void handle(HttpExchange exchange, ApiCall call) throws IOException;
}
