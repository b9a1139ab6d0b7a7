/*
 * Empty interface with no methods; implementing it requires nothing.
 */
package com.ZalbeBex.PIPCameraBlownGlassFrames.interfaces;

public interface IHandler {
}
