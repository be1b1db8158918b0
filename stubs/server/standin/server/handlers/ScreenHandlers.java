package standin.server.handlers;

import standin.server.Routes;
import standin.server.State;

import java.util.TreeMap;

/** Paths of the pickers and small screens: the city list (id -> name) the city picker shows. */
public final class ScreenHandlers implements Routes.Area {
    @Override
    public void register() {
        Routes.api("app/citys", r -> new TreeMap<>(State.CITIES));
    }
}
