/*
 * Computes sunrise and sunset for the solar day nearest a given time and location. It also decides
 * whether that time falls at night. Results are written to the three instance fields rather than
 * returned, so callers read them after computeSunTimes.
 */
package unnamed;

public final class SunTimeCalculator {
   /**
    * Both times are epoch milliseconds, or -1 when the sun stays up or stays down all day.
    */
   public long sunsetMillis;
   public long sunriseMillis;
   public static SunTimeCalculator shared;
   public boolean isNight;


   // Computes sunrise and sunset around the given time and whether that time is at night
   public final void computeSunTimes(double latitude, double longitude, long time) {
      // Days elapsed since the fixed reference instant; 8.64E07 is milliseconds per day.
      float daysSinceEpoch = (time - 946728000000L) / 8.64E07F;
      float meanAnomaly = 0.01720197F * daysSinceEpoch + 6.24006F;
      double anomaly = meanAnomaly;
      double firstTerm = Math.sin(anomaly) * 0.03341960161924362 + anomaly;
      double secondTerm = Math.sin(2.0F * meanAnomaly) * 0.00034906598739326 + firstTerm;
      double solarLongitude = Math.sin(meanAnomaly * 3.0F) * 5.236000106378924e-06 + secondTerm + 1.796593063 + 3.141592653589793;
      double longitudeOffset = -longitude / 360.0;
      // Rounding selects the whole day nearest the requested time, shifted by longitude. The
      // -longitude/360 term converts degrees of longitude into a fraction of a day.
      double approxTransit = Math.round(daysSinceEpoch - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
      double correctedTransit = Math.sin(anomaly) * 0.0053 + approxTransit;
      double solarTransit = Math.sin(2.0 * solarLongitude) * -0.0069 + correctedTransit;
      double declination = Math.asin(Math.sin(solarLongitude) * 0.3979486262630266);
      // Converts latitude from degrees to radians.
      double latitudeRadians = latitude * 0.01745329238474369;
      double sinLatitude = Math.sin(latitudeRadians);
      double numerator = -0.10452846616578243 - Math.sin(declination) * sinLatitude;
      double cosLatitude = Math.cos(latitudeRadians);
      // A value outside [-1, 1] means the sun never reaches the target altitude that day, which
      // the two checks below handle.
      double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
      // The sun never rises
      if(cosHourAngle >= 1.0) {
         this.isNight = true;
         this.sunsetMillis = -1L;
         this.sunriseMillis = -1L;
         return;
      }

      // The sun never sets
      if(cosHourAngle <= -1.0) {
         this.isNight = false;
         this.sunsetMillis = -1L;
         this.sunriseMillis = -1L;
         return;
      }

      // Dividing the hour angle by 2π converts radians to a fraction of a day. For example, 0.25
      // puts sunrise 6 hours before the solar transit and sunset 6 hours after.
      double hourAngle = (float)(Math.acos(cosHourAngle) / 6.283185307179586);
      this.sunsetMillis = Math.round((solarTransit + hourAngle) * 8.64E07) + 946728000000L;
      // It is day only strictly between sunrise and sunset; a time exactly equal to either counts
      // as night.
      if((this.sunriseMillis = Math.round((solarTransit - hourAngle) * 8.64E07) + 946728000000L) < time && this.sunsetMillis > time) {
         this.isNight = false;
         return;
      }

      this.isNight = true;
   }
}
