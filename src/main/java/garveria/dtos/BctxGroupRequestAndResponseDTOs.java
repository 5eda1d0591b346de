/*
 * Request and reply bodies for looking up the key names of a bctx group by its id.
 */
package garveria.dtos;

import java.util.List;

public class BctxGroupRequestAndResponseDTOs {
  public static class BctxGroupKeysRequest {
    public String bctxGroupId;
  }

  public static class BctxGroupKeysResponse {
    public String bctxGroupId;
    public List<String> keys;
  }
}
