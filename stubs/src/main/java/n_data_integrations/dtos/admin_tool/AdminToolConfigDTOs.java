// Stand-in for the outside n_data_integrations library, which no registry serves:
// only the department types that DepartmentUtil uses.
package n_data_integrations.dtos.admin_tool;

public class AdminToolConfigDTOs {
    public enum DepartmentType {
        SEWING("sewing"), FINISHING("finishing"), MD_POINT("mdpoint"), WASHING("washing"),
        PACKER("packer"), CUTTING("cutting"), TAGGEN("taggen");

        private final String deptName;

        DepartmentType(String deptName) {
            this.deptName = deptName;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
