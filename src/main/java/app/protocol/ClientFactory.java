package app.protocol;

import factory.ProtocolFactory;
import handlers.ClientProtocol;
import logs.Log2;

/**
 * Shared factory whose create returns a new ClientProtocol on each call.
 */
public class ClientFactory extends ProtocolFactory {

    public final static ClientFactory INSTANCE = new ClientFactory();

    @Override
    public Log2 create() {
        return new ClientProtocol();
    }

}
