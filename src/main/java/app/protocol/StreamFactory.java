package app.protocol;

import factory.ProtocolFactory;
import handlers.ManagedErrorLog;
import logs.Log2;

/**
 * Shared factory whose create returns a new ManagedErrorLog on each call.
 */
public class StreamFactory extends ProtocolFactory {

    public final static StreamFactory INSTANCE = new StreamFactory();

    @Override
    public Log2 create() {
        return new ManagedErrorLog();
    }

}
