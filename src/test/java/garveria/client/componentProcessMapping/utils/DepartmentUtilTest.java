/*
 * Unit tests for DepartmentUtil. They pin the lower-case name of each department type and how a
 * department is picked from a subject string. The match ignores case. When several departments
 * appear, the one declared first in the enum wins, and a subject naming none throws a
 * RuntimeException whose message quotes the subject.
 */
package garveria.client.componentProcessMapping.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import n_data_integrations.dtos.admin_tool.AdminToolConfigDTOs.DepartmentType;

import org.junit.Test;

public class DepartmentUtilTest {

    @Test
    public void eachDepartmentTypeHasItsName() {
        assertEquals("sewing", DepartmentUtil.asString(DepartmentType.SEWING));
        assertEquals("finishing", DepartmentUtil.asString(DepartmentType.FINISHING));
        assertEquals("mdpoint", DepartmentUtil.asString(DepartmentType.MD_POINT));
        assertEquals("washing", DepartmentUtil.asString(DepartmentType.WASHING));
        assertEquals("packer", DepartmentUtil.asString(DepartmentType.PACKER));
        assertEquals("cutting", DepartmentUtil.asString(DepartmentType.CUTTING));
        assertEquals("taggen", DepartmentUtil.asString(DepartmentType.TAGGEN));
    }

    @Test
    public void subjectIsMatchedCaseInsensitivelyAndFirstDeclaredDepartmentWins() {
        assertEquals(DepartmentType.WASHING, DepartmentUtil.getDepartmentFromSub("Line-Washing-01"));
        assertEquals("washing", DepartmentUtil.getDptAsStringFromSub("Line-Washing-01"));
        // Both washing and finishing appear, and washing comes first in the string. FINISHING is
        // still the result, because it is declared before WASHING.
        assertEquals(DepartmentType.FINISHING, DepartmentUtil.getDepartmentFromSub("washing-to-finishing"));
    }

    @Test
    public void subjectNamingNoDepartmentThrows() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> DepartmentUtil.getDptAsStringFromSub("Line-Dyeing-01"));
        assertEquals("Unknown department type for subject: Line-Dyeing-01", e.getMessage());
    }
}
