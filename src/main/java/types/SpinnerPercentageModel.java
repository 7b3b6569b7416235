/*
 * Spinner model for an integer shown as text: when offAllowed is set, -1 appears as "Aus", 0 as
 * "---" and positive values as digits, otherwise every value as plain digits. getValue and the
 * step methods refresh the cached text in floatNumber from value, and setValue parses that same
 * text back before clamping to min and max.
 */
package types;

import javax.swing.AbstractSpinnerModel;

public class SpinnerPercentageModel extends AbstractSpinnerModel {

    int value;
    String floatNumber = "0";
    String baseunit = "s";
    boolean offAllowed = true;
    int min = -1;
    int max = 100;

    private void valueToModelString()
    {
        // Values below -1 match no branch and leave the previous text in floatNumber.
        if (offAllowed)
        {
            if (value > 0)
               floatNumber = String.valueOf(value);
            else if (value == -1)
               floatNumber = "Aus";
            else if (value == 0)
               floatNumber = "---";
        } else
        {
            floatNumber = String.valueOf(value);
        }
    }

    /**
     * As in the second constructor, 255 becomes -1; the four-argument constructor keeps the value
     * as given.
     */
    public SpinnerPercentageModel(int value) {
        super();
        this.value = value;
        if (this.value == 255)
        {
            this.value = -1;
        }

    }

    public SpinnerPercentageModel(int value, boolean offAllowed) {
        super();
        this.offAllowed = offAllowed;
        this.value = value;
        if (this.value == 255)
        {
            this.value = -1;
        }
    }

    public SpinnerPercentageModel(int value, int min, int max, boolean offAllowed) {
            super();
            this.offAllowed = offAllowed;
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
         if (offAllowed)
         {
            // Turns the display words back into their numbers; any other text must be an integer,
            // or parseInt throws NumberFormatException.
            if (sobj.compareTo("---") == 0)
            {
                value = 0;
            }
            else if (sobj.compareTo("Aus") == 0)
            {
                value = -1;
            } else
            {
                value = Integer.parseInt(sobj);
            }
         } else
         {
             value = Integer.parseInt(sobj);
         }
         // value was set just above, so checkBorders clamps it into min..max; with the defaults
         // -1..100, 150 becomes 100.
         value = checkBorders(value);
         fireStateChanged();
     }


     @Override
     public Object getPreviousValue()
     {
        // Decrements the stored value directly and returns its text, without clamping or firing a
        // change.
        value--;
        valueToModelString();
        return floatNumber;
     }

     @Override
     public Object getNextValue()
     {
        // From -1 with offAllowed, successive calls yield "---" and then "1".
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
