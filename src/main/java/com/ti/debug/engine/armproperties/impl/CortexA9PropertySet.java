package com.ti.debug.engine.armproperties.impl;

/**
 * Cortex-A9 (ARMv7-A): the same operations as the Cortex-A8.
 */
class CortexA9PropertySet extends CortexA8PropertySet
{
}
