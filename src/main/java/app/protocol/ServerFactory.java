/*
 * App Center log factory whose create() returns a new ServerProtocol each time, shared through the
 * single INSTANCE.
 */
package app.protocol;

import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;
import handlers.ServerProtocol;

public class ServerFactory extends AbstractLogFactory {

    public final static ServerFactory INSTANCE = new ServerFactory();

    @Override
    public Log create() {
        return new ServerProtocol();
    }

}
