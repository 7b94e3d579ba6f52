/*
 * App Center log factory whose create() returns a new ClientProtocol on each call, with one shared
 * factory exposed as INSTANCE.
 */
package app.protocol;

import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;
import handlers.ClientProtocol;

public class ClientFactory extends AbstractLogFactory {

    public final static ClientFactory INSTANCE = new ClientFactory();

    @Override
    public Log create() {
        return new ClientProtocol();
    }

}
