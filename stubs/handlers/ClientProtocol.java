// Stand-in for an App Center log type that a protocol factory creates; this is a stand-in, not App Center.
package handlers;

import com.microsoft.appcenter.ingestion.models.AbstractLog;

public class ClientProtocol extends AbstractLog {

    @Override
    public String getType() {
        return "clientProtocol";
    }
}
