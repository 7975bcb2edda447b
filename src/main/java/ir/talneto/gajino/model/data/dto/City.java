/*
 * City with a name and a province id. Id is a boxed Long and may be null.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;

public class City implements Serializable {
    public String Name;
    public long ProvinceId;
    public Long Id;
}
