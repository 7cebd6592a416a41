// Backend stand-in (see BackendServer): one part's handlers. Each part writes one file
// standin/backend/<Part>Handlers.java (public, no-arg constructor) implementing this interface;
// BackendServer finds it by that name and calls register once.
package standin.backend;

public interface BackendPart {
    void register(BackendServer server);
}
