/*
 * Supplies the fixed name "recommand_data_sub" as this sub-type's typeName through
 * SubTypeNameProvider.
 */
package app.detail.switches;

import app.core.arch.data.sub.SubTypeNameProvider;

public final class RecommandSubDataType implements SubTypeNameProvider {

        @Override
        public String typeName() {
            return "recommand_data_sub";
        }
}
