/*
 * Draws a rounded, labelled button with its own ShapeRenderer, SpriteBatch and font, and render,
 * called once per frame, reports a press. A touch inside the bounds sets ok. Later frames count up
 * in cpt while the button shows white, and on the third frame after the touch render returns true
 * once and resets. resize moves the button, and dispose releases the three owned resources.
 */
package com.velveno.game.android;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

public class Bouton {
	GlyphLayout text;
	ShapeRenderer shape;
	SpriteBatch batch;
	BitmapFont font;
	Vector2 pos;
	Vector2 size;
	boolean click;
	float blue,red,green;
	boolean ok;
	int cpt;
	int valeur;
	public Bouton(float pox, float poy, float six, float siy ,int val,float r,float g,float b){
		click = false;
		cpt = 0;
		ok = false;
		shape = new ShapeRenderer();
		batch = new SpriteBatch();
		font = new BitmapFont(Gdx.files.internal("arialBlanc.fnt"));
		pos = new Vector2(pox,poy);
		size = new Vector2(six,siy);
		// A scale of size.y/60 means a button 60 pixels high draws the font at scale 1.
		font.getData().setScale(size.y/60);
		if(val >= 0)text = new GlyphLayout(font,""+val);
		else {
			if(val == -1)text = new GlyphLayout(font,"del");
			if(val == -2)text = new GlyphLayout(font,"OK");
			if(val == -3)text = new GlyphLayout(font,"stop");
		}
		red =r;
		blue = b;
		green = g;
		valeur = val;
	}
	public boolean render(){
		shape.begin(ShapeRenderer.ShapeType.Filled);

		if(ok)cpt++;

		if(cpt > 0 )shape.setColor(Color.WHITE);
		else shape.setColor(red,green,blue,0.0f);

		// Two overlapping rectangles and four corner circles of radius size.y/4 make a rounded
		// rectangle. For a 200x60 button, the horizontal rectangle is 170 wide and inset by 15,
		// and the vertical one is 30 high.
		shape.rect(pos.x - size.x/2+size.y/4,pos.y - size.y/2 , size.x - size.y/2 , size.y);
		shape.rect(pos.x - size.x/2, pos.y - size.y/2 +size.y/4 ,size.x,size.y - size.y/2);

		shape.circle(pos.x - size.x/2+size.y/4,pos.y - size.y/2+size.y/4 ,size.y/4);
		shape.circle(pos.x - size.x/2+size.y/4,pos.y - size.y/2+size.y-size.y/4 ,size.y/4);
		shape.circle(pos.x - size.x/2+size.x-size.y/4,pos.y - size.y/2+size.y/4 ,size.y/4);
		shape.circle(pos.x - size.x/2+size.x-size.y/4,pos.y - size.y/2+size.y-size.y/4 ,size.y/4);

		shape.end();

		batch.begin();
		font.setColor(Color.BLACK);
		// The scale is set again each frame so that it follows any size given by resize.
		font.getData().setScale(size.y/60);
		font.draw(batch, text , pos.x - text.width/2,pos.y + text.height/2);
		batch.end();

		// Touch Y is measured from the top of the screen and pos.y from the bottom, so Y is
		// compared against the screen height minus pos.y.
		if(Gdx.input.getX() > pos.x - size.x/2 && Gdx.input.getX() < pos.x + size.x/2&&
				Gdx.input.getY() > Gdx.graphics.getHeight()-pos.y - size.y/2 && Gdx.input.getY() < Gdx.graphics.getHeight()-pos.y + size.y/2 &&
				Gdx.input.justTouched())
			ok = true;

		if(cpt == 3){
			cpt = 0;
			ok = false;
			click = true;
		}
		else click = false;
		return click;
	}
	public void resize (float pox,float poy,float six,float siy) {
		pos.x = pox;
		pos.y = poy;
		size.x = six;
		size.y = siy;
	}
	public void dispose () {
		shape.dispose();
		batch.dispose();
		font.dispose();
	}
}
