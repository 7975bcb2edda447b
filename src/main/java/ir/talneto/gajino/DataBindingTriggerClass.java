package ir.talneto.gajino;

import androidx.databinding.BindingBuildInfo;

// This class is here just to trigger generation of our APIs
@BindingBuildInfo
public class DataBindingTriggerClass {
}
