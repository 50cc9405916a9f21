package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-A15 and Cortex-A7 (ARMv7-A): the same operations as the Cortex-A8.
 */
class CortexA15A7PropertySet extends CortexA8PropertySet
{
}
