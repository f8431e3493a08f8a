/*
 * Stand-in for the emulator-detection library's binder class of EmulatorCheckService, under its
 * compiled name, holding its service in this$0.
 */
package com.snail.antifake.jni;

import emulator.check.EmulatorCheckStub;

public class EmulatorCheckService$a extends EmulatorCheckStub {
    public final EmulatorCheckService this$0;

    public EmulatorCheckService$a(EmulatorCheckService service) {
        this.this$0 = service;
    }
}
