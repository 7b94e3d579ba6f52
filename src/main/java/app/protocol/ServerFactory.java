package app.protocol;

import factory.ProtocolFactory;
import handlers.ServerProtocol;
import logs.Log2;

/**
 * Shared factory whose create returns a new ServerProtocol on each call.
 */
public class ServerFactory extends ProtocolFactory {

    public final static ServerFactory INSTANCE = new ServerFactory();

    @Override
    public Log2 create() {
        return new ServerProtocol();
    }

}
