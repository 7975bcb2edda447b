/*
 * Empty class that exists only to carry the data binding build annotation.
 */
package ir.talneto.gajino;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingInfo
{
    public DataBindingInfo() {
    }
}
