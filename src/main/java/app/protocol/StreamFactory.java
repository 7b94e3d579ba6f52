/*
 * App Center log factory whose create() returns a new, empty ManagedErrorLog, the Crashes model
 * for a managed error report, on each call.
 */
package app.protocol;

import com.microsoft.appcenter.crashes.ingestion.models.ManagedErrorLog;
import com.microsoft.appcenter.ingestion.models.Log;
import com.microsoft.appcenter.ingestion.models.json.AbstractLogFactory;

public class StreamFactory extends AbstractLogFactory {

    public final static StreamFactory INSTANCE = new StreamFactory();

    @Override
    public Log create() {
        return new ManagedErrorLog();
    }

}
