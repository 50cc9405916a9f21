package com.ti.debug.engine.events;

public interface IAllowedAccessesEvents
{
}
