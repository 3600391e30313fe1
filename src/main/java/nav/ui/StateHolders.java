/*
 * Holds the navigation session's shared state objects; StartupCoroutine collects the flows of
 * routeProgress and voiceInstruction.
 */
package nav.ui;

import holders.LocationHolder;
import registry.Registry;
import voice.VoiceFetchComponent;

public final class StateHolders
{

    public final VoiceFetchComponent session = new VoiceFetchComponent(1);
    public final LocationHolder location = new LocationHolder(13);
    public final Registry routeProgress = new Registry(26);
    public final Registry voiceInstruction = new Registry(26);

    public StateHolders()
    {
    }
}
