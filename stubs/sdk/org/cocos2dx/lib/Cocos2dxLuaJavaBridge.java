/*
 * Stand-in for the Cocos2d-x Lua bridge. There is no Lua VM: each call is recorded as
 * (luaFunctionId, value) and printed, which is how a run or a test reads what Lua receives.
 */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxLuaJavaBridge {
    private static final List<String[]> CALLS = new ArrayList<>();

    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        synchronized (CALLS) {
            CALLS.add(new String[]{String.valueOf(luaFunctionId), value});
        }
        System.out.println("Lua function " + luaFunctionId + " <- " + value);
        // Always 0 here, where the engine's native call returns the result of the Lua call.
        return 0;
    }

    /** The engine drops its reference to the Lua function; with no Lua VM here, nothing is held. */
    public static int releaseLuaFunction(int luaFunctionId) {
        return 0;
    }

    /** The values that Lua function luaFunctionId has received so far, oldest first. */
    public static List<String> valuesFor(int luaFunctionId) {
        List<String> values = new ArrayList<>();
        synchronized (CALLS) {
            for (String[] call : CALLS) {
                if (call[0].equals(String.valueOf(luaFunctionId))) {
                    values.add(call[1]);
                }
            }
        }
        return values;
    }
}
