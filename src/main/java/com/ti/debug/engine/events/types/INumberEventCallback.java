package com.ti.debug.engine.events.types;

/**
 * The legacy callback form of a number event listener.
 */
public interface INumberEventCallback
{
}
