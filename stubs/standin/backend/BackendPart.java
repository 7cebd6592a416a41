// Backend stand-in (see BackendServer): the handlers of one part of the API, a class
// standin/backend/<Part>Handlers.java implementing this interface; BackendServer makes one and
// calls register once.
package standin.backend;

public interface BackendPart {
    void register(BackendServer server);
}
