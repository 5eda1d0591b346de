/*
 * Converts between department enum values and this client's lowercase department keys, and picks a
 * department out of a free-text subject.
 */
package garveria.client.componentProcessMapping.utils;

import java.util.Arrays;

import n_data_integrations.dtos.admin_tool.AdminToolConfigDTOs;

public interface DepartmentUtil {
    String SEWING_DPT = "sewing";
    String FINISHING_DPT = "finishing";
    String PACKER_DPT = "packer";
    String CUTTING_DPT = "cutting";
    String WASHING_DPT = "washing";
    String MD_POINT_DPT = "mdpoint";
    String TAGGEN_DPT = "taggen";

    /**
     * Any constant outside the seven listed cases throws a RuntimeException, and a null argument
     * throws NullPointerException from the switch.
     */
    static String asString(AdminToolConfigDTOs.DepartmentType departmentType) {
        switch (departmentType) {
            case SEWING: return SEWING_DPT;
            case FINISHING: return FINISHING_DPT;
            case MD_POINT: return MD_POINT_DPT;
            case WASHING: return WASHING_DPT;
            case PACKER: return PACKER_DPT;
            case CUTTING: return CUTTING_DPT;
            case TAGGEN: return TAGGEN_DPT;
            default: throw new RuntimeException(String.format("Unknown department type: %s", departmentType));
        }
    }

    /**
     * Scans the enum in declaration order and returns the first constant whose name occurs
     * anywhere in the lowercased subject, so an earlier constant wins when several match; a name
     * containing uppercase letters can never match, and no match throws.
     */
    static AdminToolConfigDTOs.DepartmentType getDepartmentFromSub(String subject) {
        String lowerSubject = subject.toLowerCase();
        return Arrays.stream(AdminToolConfigDTOs.DepartmentType.values())
                .filter((dpt) -> lowerSubject.contains(dpt.getDeptName()))
                .findFirst()
                .orElseThrow(() ->
                        new RuntimeException(String.format("Unknown department type for subject: %s", subject)));
    }

    static String getDptAsStringFromSub(String subject) {
        return asString(getDepartmentFromSub(subject));
    }
}
