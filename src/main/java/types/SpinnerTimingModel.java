/*
 * Spinner model for a duration stored as an integer count of 10 ms units, shown in ms below 100
 * units and in seconds from 100 up. getValue and the step methods set both the text and the unit,
 * and setValue falls back on that unit when the entered text has no suffix.
 */
package types;

import javax.swing.AbstractSpinnerModel;

public class SpinnerTimingModel extends AbstractSpinnerModel {

    int value;
    int min;
    int max;
    String floatNumber = "0";
    String baseunit = "s";
    String unit = "";

    private void valueToModelString()
    {
        // E.g. 45 shows "450" with unit "ms", and 250 shows "2.5" with unit "s".
        if (value < 100)
        {
            floatNumber = String.valueOf(value*10);
            unit = "m" + baseunit;
        } else
        {
            floatNumber = String.valueOf(value/(float)100);
            unit = baseunit;
        }
    }

    public SpinnerTimingModel(int value, int min, int max) {
        super();
        this.value = value;
        this.min = min;
        this.max = max;
    }

    public String getUnit()
    {
        return unit;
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
         sobj = sobj.replace(",", ".");
         // "ms" must be tested before "s" because it also ends in s; "450 ms" gives 45 and "2,5 s"
         // gives 250.
         if (sobj.endsWith("ms"))
         {
             sobj = sobj.replace("ms", "");
             sobj = sobj.trim();
             value = Integer.decode(sobj)/10;
         } else
         if (sobj.endsWith("s"))
         {
             sobj = sobj.replace("s", "");
             sobj = sobj.trim();
             value = Math.round(Float.parseFloat(sobj)*(float)100);
         } else
         {
             // Bare numbers follow the unit last shown; before any getValue call unit is empty, so
             // they are read as seconds.
             if (unit.compareTo("ms") == 0)
             {
                 value = Integer.decode(sobj)/10;
             }
             else
                 value = Math.round(Float.parseFloat(sobj)*(float)100);
         }
         // The field already holds the new value, so checkBorders clamps it to min..max.
         value = checkBorders(value);
         fireStateChanged();
     }


     @Override
     public Object getPreviousValue()
     {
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
