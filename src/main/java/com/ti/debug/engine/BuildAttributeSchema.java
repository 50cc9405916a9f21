package com.ti.debug.engine;

/**
 * Schema data handed to the symbol package to look up a build attribute vendor.
 */
public class BuildAttributeSchema
{
    private final byte[] schemaData;

    public BuildAttributeSchema(byte[] schemaData)
    {
        this.schemaData = schemaData;
    }

    public byte[] getSchemaData()
    {
        return schemaData;
    }

    public long getSchemaSize()
    {
        return schemaData.length;
    }
}
