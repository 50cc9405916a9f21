package com.ti.debug.engine.events.types;

public interface IBooleanEvent
{
}
