/*
 * Groups the details of one expense query by category. Some categories are single objects and
 * three are lists. Every field starts null and stays null until a setter assigns it. Because the
 * fields are package-private, code in this package can also read or assign them directly.
 * otherExpendDetailList has a getter but no setter, so apart from construction by other means it
 * can only be assigned through that direct field access.
 */
package zxm.android.driver.company.bill.vo;

import java.util.List;

import zxm.android.driver.company.bill.dto.OrderZhichuDto;

public class QueryExpendDetail {


    /**
     * Package-private fields are reachable from the same package without the accessors below.
     */
    SalaryExpendDetail  salaryExpendDetail;
    SchedulExpendDetail schedulExpendDetail;
    RepairExpendDetail repairExpendDetail;
    List<DepreciationDetailList> depreciationDetailList;
    OutRentExpendDetail outRentExpendDetail;
    List<InsuranceDetailList> insuranceDetailList;
    PreserveExpendDetail preserveExpendDetail;
    List<OrderZhichuDto> otherExpendDetailList;

    /**
     * Returns the stored reference as is, which may be null.
     */
    public List<OrderZhichuDto> getOtherExpendDetailList() {
        return otherExpendDetailList;
    }

    public SchedulExpendDetail getSchedulExpendDetail() {
        return schedulExpendDetail;
    }

    public void setSchedulExpendDetail(SchedulExpendDetail schedulExpendDetail) {
        this.schedulExpendDetail = schedulExpendDetail;
    }

    public SalaryExpendDetail getSalaryExpendDetail() {
        return salaryExpendDetail;
    }

    public void setSalaryExpendDetail(SalaryExpendDetail salaryExpendDetail) {
        this.salaryExpendDetail = salaryExpendDetail;
    }

    public List<InsuranceDetailList> getInsuranceDetailList() {
        return insuranceDetailList;
    }

    public void setInsuranceDetailList(List<InsuranceDetailList> insuranceDetailList) {
        this.insuranceDetailList = insuranceDetailList;
    }

    public PreserveExpendDetail getPreserveExpendDetail() {
        return preserveExpendDetail;
    }

    public void setPreserveExpendDetail(PreserveExpendDetail preserveExpendDetail) {
        this.preserveExpendDetail = preserveExpendDetail;
    }

    public List<DepreciationDetailList> getDepreciationDetailList() {
        return depreciationDetailList;
    }

    public void setDepreciationDetailList(List<DepreciationDetailList> depreciationDetailList) {
        this.depreciationDetailList = depreciationDetailList;
    }

    public RepairExpendDetail getRepairExpendDetail() {
        return repairExpendDetail;
    }

    public void setRepairExpendDetail(RepairExpendDetail repairExpendDetail) {
        this.repairExpendDetail = repairExpendDetail;
    }

    public OutRentExpendDetail getOutRentExpendDetail() {
        return outRentExpendDetail;
    }

    public void setOutRentExpendDetail(OutRentExpendDetail outRentExpendDetail) {
        this.outRentExpendDetail = outRentExpendDetail;
    }
}
