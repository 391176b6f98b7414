package cl.cgs.engine.ejb.local.beans.config.proc;

import java.util.HashSet;
import java.util.Set;

import javax.json.JsonObject;
import javax.json.JsonString;
import javax.json.JsonValue;

/**
 * The processes (report creators, by simple class name) denied for one plant. Built from the
 * plant's entry of the "serverConfProc" row, e.g.
 * {"rootNickname":"P1","denied":["ServiceClusterDay","ServiceOeeWeek"]}, or from the nickname
 * alone when the plant has no entry (nothing denied).
 */
public class ConfProc {

    public static final String ROOT_NICKNAME = "rootNickname";
    private static final String DENIED = "denied";

    private final String rootNickname;
    private final Set<String> denied = new HashSet<>();

    public ConfProc(JsonObject conf) {
        this.rootNickname = conf.getString(ROOT_NICKNAME, null);
        if (conf.containsKey(DENIED)) {
            for (JsonValue value : conf.getJsonArray(DENIED)) {
                denied.add(((JsonString) value).getString());
            }
        }
    }

    public ConfProc(String rootNickname) {
        this.rootNickname = rootNickname;
    }

    public boolean isDenied(String serviceName) {
        return denied.contains(serviceName);
    }

    @Override
    public String toString() {
        return "ConfProc{" + rootNickname + ", denied=" + denied + '}';
    }
}
