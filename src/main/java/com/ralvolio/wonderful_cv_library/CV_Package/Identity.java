/*
 * Holds one person, either as a detected face with demographic and emotion codes or as a
 * server-side user record, and orders faces largest first. The face constructor maps numeric
 * gender and emotion codes to text labels. The user constructor joins first and last name into
 * name. Fields that a constructor does not set keep their declared defaults, such as -1 or "NA".
 */
package com.ralvolio.wonderful_cv_library.CV_Package;

import android.graphics.Rect;

public class Identity implements Comparable<Identity>{
    public Integer id, x_offset = 0, y_offset = 0, detecting_new_user = 0, age = -1, gender = -1; //default -1 age
    public String gender_desc = "NA", email = "NA", phone = "NA", name, userId = "NA", firstName, lastName, companyName, imageName;
    public Rect face;
    public Integer emotion = -1, attractiveness = -1;
    public Float probability = -1.f;

    //emotion list: 0: Anger, 1:Disgust, 2:Fear, 3:Happiness, 4:Sadness, 5:Surprise, 6:Neutral
    public String emotion_desc = "NA";

    /**
     * Gender 0 gives Female, 1 gives Male, and any other value, including the -1 default, gives
     * NA.
     */
    public Identity(int id, String name, Rect face, int xOff, int yOff, int age, int gender, Integer emotion, int attractiveness, int isNewUser) {
        this.id = id;
        this.name = name;
        this.face = face;
        this.x_offset = xOff;
        this.y_offset = yOff;
        this.detecting_new_user = isNewUser;
        this.age = age;
        this.gender = gender;
        if (gender == 0)
            this.gender_desc = "Female";
        else if (gender == 1)
            this.gender_desc = "Male";
        else
            this.gender_desc = "NA";

        this.attractiveness = attractiveness;
        this.emotion = emotion;
        // Switching on the Integer unboxes it, so a null emotion throws NullPointerException here.
        // Codes 0 to 6 map to the listed labels and anything else gives NA.
        switch (emotion) {
            case 0: this.emotion_desc = "Anger"; break;
            case 1: this.emotion_desc =  "Disgust"; break;
            case 2: this.emotion_desc =  "Fear"; break;
            case 3: this.emotion_desc =  "Happiness"; break;
            case 4: this.emotion_desc =  "Sadness"; break;
            case 5: this.emotion_desc =  "Surprise"; break;
            case 6: this.emotion_desc =  "Neutral"; break;
            default: this.emotion_desc =  "NA"; break;
        }
    }

    /**
     * Leaves face null, so compareTo needs identities built by the other constructor.
     */
    public Identity(int id, String firstName, String lastName, String companyName, String imageName){
        this.id = id;
        this.name = firstName + " " + lastName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.companyName = companyName;
        this.imageName = imageName;
    }

    @Override
    public int compareTo(Identity compare) {
        // Orders by descending face width: comparing a 120-wide face against an 80-wide one gives
        // 80 - 120 = -40, so the wider face sorts first.
        return compare.face.width()-this.face.width();
    }
}
