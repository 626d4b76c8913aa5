/*
 * Public-field holder for city and province codes and a list of DistVo entries.
 */
package zxm.android.driver.company.cardispatch.vo;

import java.util.List;

public class DistVoModel {

   public String cityAdCode;
   public String provAdCode;

   public List<DistVo> distList;

}
