/*
 * Spinner model for a whole number of seconds in which 0 is shown and entered as "Aus"; text from
 * the editor is parsed back, rounded and clamped to min..max.
 */
package types;

import javax.swing.AbstractSpinnerModel;

public class SpinnerSecondsOffModel extends AbstractSpinnerModel {

    int value;
    int min;
    int max;
    String floatNumber = "0";
    String baseunit = "s";

    private void valueToModelString()
    {
        if (value == 0)
            floatNumber = "Aus";
        else
            floatNumber = String.valueOf(value);
    }

    public SpinnerSecondsOffModel(int value, int min, int max) {
        super();
        this.value = value;
        this.min = min;
        this.max = max;
    }


      public int getRealValue() {
        return value;
      }

     @Override
     public Object getValue()
     {
        valueToModelString();
        return floatNumber;
     }

     @Override
     public void setValue(Object obj)
     {
         String sobj = obj.toString();
         // Accepts a decimal comma: "2,6" becomes 2.6 and rounds to 3; non-numeric text other than
         // "Aus" throws NumberFormatException.
         sobj = sobj.replace(",", ".");
         if (sobj.equals("Aus"))
             value = 0;
         else
             value = Math.round(Float.parseFloat(sobj));
         // The field already holds the parsed value, so checkBorders clamps it to min..max.
         value = checkBorders(value);
         fireStateChanged();
     }


     @Override
     public Object getPreviousValue()
     {
        // Adjusts the stored value directly by one and returns its text, without clamping or a
        // change event.
        value--;
        valueToModelString();
        return floatNumber;
     }

     @Override
     public Object getNextValue()
     {
        value++;
        valueToModelString();
        return floatNumber;
     }


   public int checkBorders(int val)
   {
       if (value > max)
           val = max;
       if (value < min)
           val = min;
       return val;
   }
}
