/*
 * Supplies the fixed type name "recommand_data" through TypeNameProvider.
 */
package app.detail.switches;

import app.core.arch.data.TypeNameProvider;

public final class RecommandDataType implements TypeNameProvider {
    @Override
    public String typeName() {
        return "recommand_data";
    }
}
