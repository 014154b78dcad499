/*
 * Lays out and draws a number with an optional smaller, raised exponent and an optional trailing
 * multiplication sign, using a font and batch the caller owns. The constructor measures each part
 * at the scale it will be drawn at and adds the widths into width, so a caller can place terms
 * side by side. print sets those scales again before each part, because the shared font's scale
 * changes between parts.
 */
package com.velveno.game.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

public class Diviseur {
    int pow;
    long nb;
    boolean mult;
    GlyphLayout nombre;
    GlyphLayout puissance;
    GlyphLayout fois;
    float width = 0;
    /**
     * The screen width is read once, when the object is built, and every font scale here derives
     * from it.
     */
    float w = Gdx.graphics.getWidth();

    public Diviseur(long n, int p, boolean m, BitmapFont font, SpriteBatch batch) {
        mult = m;
        nb = n;
        pow = p;
        if (nb >= 1000) {
            font.getData().setScale(w / 600);
            nombre = new GlyphLayout(font, afficherNombre(nb));
        } else {
            font.getData().setScale(w / 600);
            nombre = new GlyphLayout(font, "" + nb);
        }
        width += nombre.width;
        if (pow != 1) {
            font.getData().setScale(w / 900);
            puissance = new GlyphLayout(font, "" + pow);
            width += puissance.width;
        }
        if (mult) {
            if (pow == 1) {
                font.getData().setScale(w / 600);
                fois = new GlyphLayout(font, " x ");
            } else {
                font.getData().setScale(w / 600);
                fois = new GlyphLayout(font, "x ");
            }
            width += fois.width;
        }
    }

    public void print(float pox, float poy, BitmapFont font, SpriteBatch batch) {
        batch.begin();

        font.getData().setScale(w / 600);
        font.draw(batch, nombre, pox, poy);

        if (pow != 1) {
            font.getData().setScale(w / 900);
            // The exponent starts where the number ends and is lifted by 0.34 of the number's
            // height.
            font.draw(batch, puissance, pox + nombre.width, poy + nombre.height * 0.34f);
            if (mult) {
                font.getData().setScale(w / 600);
                font.draw(batch, fois, pox + nombre.width + puissance.width, poy);
            }
        } else {
            if (mult) {
                font.getData().setScale(w / 600);
                font.draw(batch, fois, pox + nombre.width, poy);
            }
        }
        batch.end();
    }

    /**
     * Splits n into three-digit groups, lowest first. The highest group is written unpadded, and
     * each lower group is padded to three digits with a space before it. 1234567 gives groups 567,
     * 234 and 1, which become "1 234 567", and 1005 gives "1 005". The constructor calls this only
     * for values of at least 1000, so there are at least two groups.
     */
    public String afficherNombre(long n) {
        String r = "";
        ArrayList<Long> paquets = new ArrayList<>();

        for (long m = n; m >= 1; m /= 1000) paquets.add(m % 1000);

        r += paquets.get(paquets.size() - 1) + " ";

        for (int i = paquets.size() - 2; i > 0; i--) {
            if (paquets.get(i) >= 100) r += paquets.get(i);
            else if (paquets.get(i) >= 10) r += "0" + paquets.get(i);
            else r += "00" + paquets.get(i);
            r += " ";
        }
        if (paquets.get(0) >= 100) r += paquets.get(0);
        else if (paquets.get(0) >= 10) r += "0" + paquets.get(0);
        else r += "00" + paquets.get(0);
        return r;
    }
}
