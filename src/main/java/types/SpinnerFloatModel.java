/*
 * Spinner model for a float value stepped by a fixed amount, with setValue clamping into the int
 * range min to max.
 */
package types;

import javax.swing.AbstractSpinnerModel;

public class SpinnerFloatModel extends AbstractSpinnerModel {

    float value;
    int min = -1;
    int max = 100;
    float step = 1.0f;

    /**
     * A value of 255 is stored as -1; other values are taken as given without clamping.
     */
    public SpinnerFloatModel(int value, int min, int max, float step)
    {
        super();
        this.value = value;
        this.min = min;
        this.max = max;
        this.step = step;
        if (this.value == 255)
        {
            this.value = -1;
        }
    }

      public float getRealValue() {
        return value;
      }

     @Override
     public Object getValue()
     {
        return value;
     }

     @Override
     public void setValue(Object obj)
     {
         // Accepts any Number; the field is assigned before checkBorders, which compares the
         // field, so the clamp acts on the new value.
         value = ((Number) obj).floatValue();
         value = checkBorders(value);

         fireStateChanged();
     }

     @Override
     public Object getPreviousValue()
     {
        // Moves the stored value itself down by step and returns it, without clamping or a change
        // event.
        value -= step;
        return value;
     }

     @Override
     public Object getNextValue()
     {
        value += step;
        return value;
     }

    public float checkBorders(float val)
    {
        if (value > max)
            val = max;
        if (value < min)
            val = min;
        return val;
    }

}
