/*
 * A province with its id, name and list of cities, as public fields.
 */
package ir.talneto.gajino.model.data.dto;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    public Long Id;
    public String Name;
    public List<City> Cities;
}
