/*
 * Runs a libGDX screen where the user types a number on an on-screen keypad and learns whether it
 * is prime, then sees its prime factorisation as grouped powers. Trial division skips every
 * multiple of 2, 3, 5, 7, 11, 13 and 17 by testing only candidates of the form 510510·k + r. The
 * residues r are precomputed into nombres17 at create time. render goes through render2, which
 * spreads the division over many frames with a per-frame time budget. Between frames it keeps n
 * (the typed number), p (the cofactor still to split), diviseurs (factors found) and diviseur
 * (their grouped powers). rempdiv must run after every change to diviseurs so the drawn groups and
 * their total width sizedec stay in step.
 */
package com.velveno.game.android;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

/**
 * All state lives in fields rather than locals because render2 runs once per frame and one
 * factorisation can span many frames. The flags below are reset together in several places (digit
 * press, del, ok on a finished result, stop), so changing one reset site usually means changing
 * all of them.
 */
public class Prime extends ApplicationAdapter {
	SpriteBatch batch;
	Texture img;
	ShapeRenderer shape;
	/**
	 * font draws the verdict sentence, fontjaune the typed number and fontviolet the factors.
	 * Their scales are set again before each setText and draw because a GlyphLayout's width is
	 * measured with whatever scale the font has when setText runs.
	 */
	BitmapFont font, fontjaune, fontviolet;
	/**
	 * diviseurs is the flat list of prime factors in the order found, repeats included, e.g. 12
	 * gives [2, 2, 3]; diviseur holds the same factors merged into value-and-exponent groups by
	 * rempdiv.
	 */
	ArrayList<Long> diviseurs;
	ArrayList<Diviseur> diviseur;
	/**
	 * n is the number typed on the keypad; p starts as a copy of n when ok is pressed, is divided
	 * by each factor found, and reaches 1 when the factorisation is complete.
	 */
	long p = 0, n = 0;
	/**
	 * prime is the verdict for n; res1 means the verdict is on screen; res means the whole
	 * factorisation is done; calcul means a factorisation is still running across frames;
	 * premier17 means the current frame's step found no divisor; tropgros means the two-line
	 * layout has already been measured.
	 */
	boolean prime = true, res1 = false, res = false, calcul = false, premier17 = true, tropgros;
    /**
     * a17 is 2·3·5·7·11·13·17 = 510510, the width of one block of candidates; i17 is the index of
     * the block being searched, so candidates are a17*i17 + r for each residue r.
     */
    long a17 = 510510, i17 = 1;
    /**
     * prempart17 stays true while the small primes and the residues of block 0 are still being
     * tested directly; prempasse becomes true one frame after that phase ends and gates storing
     * the leftover cofactor.
     */
    boolean prempart17 = true, prempasse = false;
    /**
     * cptres1 counts frames since the verdict appeared; nbpremligne is how many groups fit on the
     * first line of a split layout.
     */
    int cptres1, nbpremligne;
	/**
	 * Holds the odd numbers below 510510 that share no factor with it, in ascending order starting
	 * with 1. There are (2-1)(3-1)(5-1)(7-1)(11-1)(13-1)(17-1) = 92160 of them, which is the array
	 * length.
	 */
	long[] nombres17;
	/**
	 * t1 is the nanoTime when this frame's search began and bounds its budget; tok is the nanoTime
	 * when ok was pressed and delays the stop button and progress bar.
	 */
	double t1,tok;
	/**
	 * sizedec is the summed width of all groups; sizedec1 and sizedec2 are the widths of the first
	 * and second line when that sum is too wide for one line.
	 */
	float w, h, sizedec, sizedec1, sizedec2;
	ArrayList<Bouton> boutons;
	/**
	 * nombre lays out the typed number, result the verdict sentence and decomp the factors joined
	 * by " x ".
	 */
	GlyphLayout nombre, decomp, result;
	Texture smiley;
	Bouton b0, b1, b2, b3, b4, b5, b6, b7, b8, b9;
	/**
	 * del, ok and stop carry the values -1, -2 and -3, which no digit can have, and are checked
	 * separately from the keypad list.
	 */
	Bouton del, ok, stop;

	@Override
	public void create () {
		batch = new SpriteBatch();
		shape = new ShapeRenderer();
		font = new BitmapFont(Gdx.files.internal("arialBlanc.fnt"));
        fontjaune = new BitmapFont(Gdx.files.internal("arialOrange.fnt"));
        fontviolet = new BitmapFont(Gdx.files.internal("arialViolet.fnt"));
		diviseurs = new ArrayList<>();
		diviseur = new ArrayList<>();
		w = Gdx.graphics.getWidth();
		h = Gdx.graphics.getHeight();
		boutons = new ArrayList<Bouton>();
		// The keypad grid has three columns at 0.175, 0.5 and 0.825 of the width, with rows from
		// 0.35 down to 0.05 of the height. The fifth argument is the digit later read back through
		// valeur and appended to the number.
		boutons.add(new Bouton(0.175f*w,0.35f*h,0.3f*w,0.09f*h,1, 0.15f,0.15f,0.6f));
		boutons.add(new Bouton(0.5f*w,0.35f*h,0.3f*w,0.09f*h,2, 0.15f,0.15f,0.6f));
		boutons.add(new Bouton(0.825f*w,0.35f*h,0.3f*w,0.09f*h,3, 0.15f,0.15f,0.6f));
		boutons.add(new Bouton(0.175f*w,0.25f*h,0.3f*w,0.09f*h,4, 0.25f,0.25f,0.6f));
		boutons.add(new Bouton(0.5f*w,0.25f*h,0.3f*w,0.09f*h,5, 0.25f,0.25f,0.6f));
		boutons.add(new Bouton(0.825f*w,0.25f*h,0.3f*w,0.09f*h,6, 0.25f,0.25f,0.6f));
		boutons.add(new Bouton(0.175f*w,0.15f*h,0.3f*w,0.09f*h,7, 0.35f,0.35f,0.6f));
		boutons.add(new Bouton(0.5f*w,0.15f*h,0.3f*w,0.09f*h,8, 0.35f,0.35f,0.6f));
		boutons.add(new Bouton(0.825f*w,0.15f*h,0.3f*w,0.09f*h,9, 0.35f,0.35f,0.6f));
		// 0 sits bottom centre, between del on the left and ok on the right.
		boutons.add(new Bouton(0.5f*w,0.05f*h,0.3f*w,0.09f*h,0, 0.45f,0.45f,0.6f));
		del = new Bouton(0.175f*w,0.05f*h,0.3f*w,0.09f*h,-1,0.6f,0.2f,0.2f);
		ok = new Bouton(0.825f*w,0.05f*h,0.3f*w,0.09f*h,-2,0.2f,0.6f,0.2f);
		// stop sits above the keypad and is only rendered once a calculation has run for half a
		// second.
		stop = new Bouton(0.5f*w,0.45f*h,0.25f*w,0.06f*h,-3,0.6f,0.2f,0.2f);
		// Scales are proportional to screen width, so text keeps the same share of the screen on
		// every device.
		fontjaune.getData().setScale(w/300);
		nombre = new GlyphLayout();
		font.getData().setScale(w/450);
		result = new GlyphLayout();
		fontviolet.getData().setScale(w/530);
		decomp = new GlyphLayout();
		smiley = new Texture(Gdx.files.internal("smiley.png"));
		// Sized exactly to the count of residues that rempnbs17 writes, so every index from 0 to
		// 92159 is filled.
		nombres17 = new long[92160];
		// Must run before any primality check, since isPremier17 and render2 both read nombres17.
		rempnbs17();
		isPremier17(101);
	}

	@Override
	public void render () {
        // All live drawing and input handling go through the frame-sliced render2.
        render2();
	}

	@Override
	public void dispose () {
		batch.dispose();
		shape.dispose();
		font.dispose();
		fontjaune.dispose();
		fontviolet.dispose();
		smiley.dispose();
		for (int i = 0; i < boutons.size(); i++) {
			boutons.get(i).dispose();
		}
		// del, ok and stop are not in boutons, so they are released separately.
		del.dispose();
		ok.dispose();
		stop.dispose();
	}

	public boolean decomposition(long n, int j){//vérifie si n est premier (retourne si n est premier) et remplis la liste diviseurs avec les diviseurs premiers de n ou n s'il est premier
		// ok lets each call split off only its smallest divisor; the recursive call factors the
		// quotient, so factors land in diviseurs in ascending order. Example n = 12: 2 is added
		// and 6 is recursed on; 6 adds 2 and recurses on 3, which is prime and added, giving [2,
		// 2, 3].
		boolean ok = true;
		// A prime n is appended whole and ends that branch. The returned flag concerns only this
		// call's n, so the top-level caller learns whether the original number is prime.
		boolean prem = isPremier17(n);
		if(prem){
			diviseurs.add(n);
		}else {
			if (n % 2 == 0) {
				diviseurs.add(2L);
				ok = false;
				decomposition(n / 2, 1);
			}
			if (ok && n % 3 == 0) {
				diviseurs.add(3L);
				ok = false;
				decomposition(n / 3, 1);
			}
			// Candidates are 6i-1 and 6i+1, the only forms a prime above 3 can take. Starting at
			// j, the index where the previous factor was found, skips candidates already ruled out
			// for the quotient. Stopping at sqrt(n) suffices because a composite n has a factor no
			// larger than its square root.
			for (int i = j; ok && i * 6 - 1 <= Math.sqrt(n); i++) {
				if (ok && n % (i * 6 -1) == 0) {
					diviseurs.add((long) (i * 6 -1));
					ok = false;
					decomposition(n / (i * 6 -1), i);
				}
				if (ok && n % (i * 6 + 1) == 0) {
					diviseurs.add((long) (i * 6 + 1));
					ok = false;
					decomposition(n / (i * 6 + 1), i);
				}
			}
		}
		return prem;
	}

	public void renderrespo(boolean prem) { //affiche le résultat avec les diviseurs et leurs puissances
		batch.begin();
		font.getData().setScale(w / 600);
		font.draw(batch, result, w*0.5f-result.width/2, 0.64f*h);
		batch.end();
		if (!prem) {
			// 0.97 of the width is the limit for one centred line; past it the groups are split
			// over two lines.
			if(sizedec < 0.97f*w) {
				float pos = w / 2 - sizedec/2;
				for (int i = 0; i < diviseur.size(); i++) {
					diviseur.get(i).print(pos, h*0.55f, fontviolet, batch);
					pos = pos + diviseur.get(i).width;
				}
			}else{
				// The split is measured once per result and reused by later frames, since tropgros
				// is cleared only when ok is pressed.
				if(!tropgros) {
					tropgros = true;
					sizedec1 = 0;
					sizedec2 = 0;
					nbpremligne = 0;
					// This cannot run past the end of diviseur, because the branch is reached only
					// when all widths sum to at least 0.97·w. If the first group alone is too
					// wide, nbpremligne stays 0 and the first line is empty.
					while (sizedec1 + diviseur.get(nbpremligne).width < 0.97f*w){
						sizedec1 = sizedec1 + diviseur.get(nbpremligne).width;
						nbpremligne++;
					}
					for(int i = nbpremligne; i < diviseur.size(); i++){
						sizedec2 = sizedec2 + diviseur.get(i).width;
					}
				}
				// Each line is centred on its own width, e.g. with w = 1000 and sizedec1 = 800 the
				// first line starts at x = 100.
				float pos = w / 2 - sizedec1/2;
				for (int i = 0; i < nbpremligne; i++) {
					diviseur.get(i).print(pos, h*0.55f, fontviolet, batch);
					pos = pos + diviseur.get(i).width;
				}
				pos = w / 2 - sizedec2/2;
				for (int i = nbpremligne; i < diviseur.size(); i++) {
					diviseur.get(i).print(pos, h*0.5f, fontviolet, batch);
					pos = pos + diviseur.get(i).width;
				}
			}
		} else {
			batch.begin();
			// The smiley's height is taken from the width too, so it stays square on any screen
			// shape.
			batch.draw(smiley, 0.4f*w, 0.45f*h, w*0.2f, w*0.2f);
			batch.end();
		}
	}

	public void renderres(boolean prem) { //affiche le résultat
		batch.begin();
		font.getData().setScale(w / 600);
		font.draw(batch, result, w*0.5f-result.width/2, 0.65f*h);
		if (!prem) {
			fontviolet.getData().setScale(w / 700);
			// A decomp wider than 0.97·w is drawn as three shifted copies, one per row. The top
			// copy at 0.03·w shows its first 0.97·w. The copies shifted left by 0.97·w and 1.97·w
			// show the next two stretches of the same text on the lower rows.
			if(decomp.width > 0.97f*w){
				fontviolet.draw(batch, decomp, -0.97f*w, 0.53f*h);
				fontviolet.draw(batch, decomp, 0.03f*w, 0.58f*h);
				fontviolet.draw(batch, decomp, -1.97f*w, 0.48f*h);
			}else{
				fontviolet.draw(batch, decomp, w*0.5f-decomp.width*0.5f, 0.55f*h);
			}
		} else {
			batch.draw(smiley, 0.4f*w, 0.45f*h, w*0.2f, w*0.2f);
		}
		batch.end();
	}

	public void rempdiv(){ //met dans diviseur les diviseurs de diviseurs ainsi que leur puissance
		diviseur.clear();
		int i = 0;
		// Reads the first element unconditionally, so diviseurs must hold at least one factor;
		// each caller adds one before calling.
		long current = diviseurs.get(0);
		int nb = 1;
		// With a single factor, its group is added here with exponent 1. The loop below still
		// visits that same element and raises nb, but nothing more is added because the final add
		// is skipped too.
		if(diviseurs.size() > 1){
			i++;
		}else{
			diviseur.add(new Diviseur(current, 1, false, fontviolet, batch));
		}
		// Counts runs of equal neighbours, so equal factors must be adjacent; the third
		// constructor argument is true for every group except the last. Example [2, 2, 3]: the
		// loop starts at index 1, counts 2 twice, emits (2, 2, true) when 3 appears, and the line
		// after the loop emits (3, 1, false).
		for(; i < diviseurs.size(); i++){
			// The Long from the list is unboxed against the primitive current, so this compares
			// values, not references.
			if(diviseurs.get(i) == current){
				nb++;
			}else{
				diviseur.add(new Diviseur(current, nb, true, fontviolet, batch));
				nb = 1;
				current = diviseurs.get(i);
			}
		}
		if(diviseurs.size() > 1) diviseur.add(new Diviseur(current, nb, false, fontviolet, batch));
		// The total width is recomputed from scratch so the drawing code can choose between one
		// line and two.
		sizedec = 0;
		for(int k = 0; k < diviseur.size(); k++){
			sizedec = sizedec + diviseur.get(k).width;
		}
	}

	public void rempnbs17(){
	    int i, j = 0;
	    // Only odd i are tried, so with the six tests below each stored value is coprime to
	    // 510510; the first entries are 1, 19, 23, 29.
	    for(i = 1; i < a17; i=i+2){
	        if(i % 3 != 0 && i % 5 != 0 && i % 7 != 0 && i % 11 != 0 && i % 13 != 0 && i % 17 != 0){
	            nombres17[j] = i;
	            j++;
            }
        }
    }

    public boolean isPremier17(long i){
	    boolean res = true;
	    // 1 is not prime. It also falls through every later test without being divided, so this
	    // initial value is what it returns.
	    res = i != 1;
	    if(i == 2 || i == 3 || i == 5 || i == 7 || i == 11 || i == 13 || i == 17){
	        res = true;
        }else if(i % 2 == 0 || i % 3 == 0 || i % 5 == 0 || i % 7 == 0 || i % 11 == 0 || i % 13 == 0 || i % 17 == 0){
	        res = false;
        }else{
            int j;
            // Starts at index 1 to skip the entry 1, which divides everything. Example 361 = 19²:
            // 19 is nombres17[1] and 19 ≤ sqrt(361), so 361 is found composite.
            for(j = 1; j < 92160 && nombres17[j] <= Math.sqrt(i); j++){
                if(i % nombres17[j] == 0){
                    res = false;
                }
            }
            long i1 = 1;
            // Every prime above 17 is a residue in some block, so testing a17·i1 + r for i1 = 1,
            // 2, … covers every remaining candidate up to sqrt(i). The loop stops once a divisor
            // sets res false.
            while (res && a17 * i1 <= Math.sqrt(i)) {
                for (j = 0; j < 92160 && a17 * i1 + nombres17[j] <= Math.sqrt(i); j++) {
                    if (i % (a17 * i1 + nombres17[j]) == 0) {
                        res = false;
                    }
                }
                i1++;
            }
        }
        return (res);
    }

    public String afficherNombre(long n1){
	    // Splits n1 into base-1000 chunks, least significant first, then prints the top chunk
	    // unpadded and every other chunk padded to three digits, separated by spaces. Example:
	    // 1204005 gives chunks [5, 204, 1] and "1 204 005". n1 must be at least 1000 so the top
	    // and lowest chunks are distinct entries.
	    String r1 = "";
	    ArrayList<Long> tab = new ArrayList<Long>();
	    long n2 = n1;
	    while(n2 >= 1){
	        tab.add(n2%1000);
	        n2 = n2 / 1000;
        }
	    r1 = r1+tab.get(tab.size()-1)+" ";
        for(int i = tab.size()-2; i > 0; i--){
            if(tab.get(i) >= 100){
                r1 = r1+tab.get(i);
            }else if(tab.get(i) >= 10){
                r1 = r1+"0"+tab.get(i);
            }else{
                r1 = r1+"00"+tab.get(i);
            }
            r1 = r1+" ";
        }
        if(tab.get(0) >= 100){
            r1 = r1+tab.get(0);
        }else if(tab.get(0) >= 10){
            r1 = r1+"0"+tab.get(0);
        }else{
            r1 = r1+"00"+tab.get(0);
        }
	    return (r1);
    }

    public void render1(){
        fontjaune.getData().setScale(w/400);
        // Numbers below 1000 are printed plainly, which keeps afficherNombre's two-chunk
        // precondition.
        if(p < 1000) {
            nombre.setText(fontjaune, "" + p);
        }else{
            nombre.setText(fontjaune, afficherNombre(p));
        }
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        fontjaune.getData().setScale(w/400);
        fontjaune.draw(batch, nombre, w/2-nombre.width/2, h*0.76f);
        batch.end();
        if(res) {
            renderrespo(prime);
        }
        for (int i = 0; i < boutons.size(); i++) {
            boutons.get(i).render();
            // The limit is Long.MAX_VALUE / 10, so the largest p allowed gives p·10 + 9 =
            // 9223372036854775799, which still fits in a long.
            if (boutons.get(i).click && p < 922337203685477580l){
                p = p * 10 + boutons.get(i).valeur;
                res = false;
            }
        }
        ok.render();
        // ok toggles: with no result shown it computes everything within this frame; with a result
        // already shown it clears the entry.
        if (ok.click && p != 0) {
            tropgros = false;
            if (!res) {
                diviseurs.clear();
                // 1 is reported as not prime without factoring, and the decomposition text is
                // emptied.
                if(p == 1){
                    prime = false;
                    decomp.setText(font,"");
                }else{
                    prime = decomposition(p, 1);
                }
                font.getData().setScale(w / 600);
                if(prime){
                    result.setText(font, "It is a prime number !");
                }else {
                    result.setText(font, "It is not a prime number.");
                }
                // Builds both views of the factors: the grouped powers through rempdiv and the
                // flat "a x b x c" text in decomp. The scale is set first because setText measures
                // with it.
                if(!prime && p != 1) {
                    rempdiv();
                    String st = "";
                    for (int i = 0; i < diviseurs.size() - 1; i++) {
                        st = st + diviseurs.get(i) + " x ";
                    }
                    st = st + diviseurs.get(diviseurs.size() - 1);
                    fontviolet.getData().setScale(w / 700);
                    decomp.setText(fontviolet, st);
                }
                res = true;
            } else {
                p = 0;
                res = false;
            }
        }
        del.render();
        if (del.click) {
            // Drops the last digit; 0 stays 0.
            p = p / 10;
            res = false;
        }
    }

    public void render2(){
        // cptres1 counts frames while a verdict is shown; it restarts at 0 when the verdict first
        // appears.
        if(res1){
            cptres1++;
        }
        fontjaune.getData().setScale(w/400);
        if(n < 1000) {
            nombre.setText(fontjaune, "" + n);
        }else{
            nombre.setText(fontjaune, afficherNombre(n));
        }
        Gdx.gl.glClearColor(0, 0, 0, 0);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // stop appears only during a calculation, and only after 0.5 s (500,000,000 ns) since ok.
        // It returns the entry and every flag to the starting state, discarding partial factors.
        if(calcul && System.nanoTime()-tok > 500000000d) {
            stop.render();
            if(stop.click) {
                calcul = false;
                n = 0;
                p = 0;
                res = false;
                res1 = false;
                premier17 = true;
                prime = true;
                i17 = 1;
            }
        }
        batch.begin();
        fontjaune.getData().setScale(w/400);
        fontjaune.draw(batch, nombre, w/2-nombre.width/2, h*0.76f);
        batch.end();
        // The verdict line stays up once known. The flat decomp text is drawn only until the
        // factorisation finishes, when the grouped powers below take over.
        if(res1){
            batch.begin();
            font.getData().setScale(w/600);
            font.draw(batch, result, 0.5f*w-result.width/2, 0.64f*h);
            if(!res) {
                fontviolet.getData().setScale(w / 550);
                fontviolet.draw(batch, decomp, 0.5f*w - 0.5f*decomp.width, 0.55f * h);
            }
            batch.end();
        }
        if(res) {
            // n = 1 ends with res true and prime still true, so it is excluded explicitly to avoid
            // drawing the smiley.
            if (!prime && n != 1) {
                if(sizedec < 0.97f*w) {
                    float pos = w / 2 - sizedec/2;
                    for (int i = 0; i < diviseur.size(); i++) {
                        diviseur.get(i).print(pos, 0.55f * h, fontviolet, batch);
                        pos = pos + diviseur.get(i).width;
                    }
                }else{
                    if(!tropgros) {
                        tropgros = true;
                        sizedec1 = 0;
                        sizedec2 = 0;
                        nbpremligne = 0;
                        while (sizedec1 + diviseur.get(nbpremligne).width < 0.97f*w){
                            sizedec1 = sizedec1 + diviseur.get(nbpremligne).width;
                            nbpremligne++;
                        }
                        for(int i = nbpremligne; i < diviseur.size(); i++){
                            sizedec2 = sizedec2 + diviseur.get(i).width;
                        }
                    }
                    float pos = w / 2 - sizedec1/2;
                    for (int i = 0; i < nbpremligne; i++) {
                        diviseur.get(i).print(pos, 0.55f * h, fontviolet, batch);
                        pos = pos + diviseur.get(i).width;
                    }
                    pos = w / 2 - sizedec2/2;
                    for (int i = nbpremligne; i < diviseur.size(); i++) {
                        diviseur.get(i).print(pos, 0.5f * h, fontviolet, batch);
                        pos = pos + diviseur.get(i).width;
                    }
                }
            }else{
                if(n != 1) {
                    batch.begin();
                    batch.draw(smiley, 0.4f * w, 0.45f * h, 0.2f * w, 0.2f * w);
                    batch.end();
                }
            }
        }

        for (int i = 0; i < boutons.size(); i++) {
            boutons.get(i).render();
            // Digits are ignored while calculating, and while a verdict is shown but the
            // factorisation is unfinished. Each accepted digit resets the flags so the next ok
            // starts fresh.
            if (!calcul && boutons.get(i).click && n < 922337203685477580l && (!res1 || res)) {
                n = n * 10 + boutons.get(i).valeur;
                res = false;
                res1 = false;
                premier17 = true;
                prime = true;
                i17 = 1;
                p = 0;
            }
        }
        ok.render();
        // ok starts a calculation: p takes a copy of n, and the verdict defaults to prime until a
        // divisor of n is found. 1 is answered at once, and a press on a finished result clears
        // everything.
        if (!calcul && ok.click && n != 0) {
            prempasse = false;
            prempart17 = true;
            tok = System.nanoTime();
            p = n;
            tropgros = false;
            if (!res) {
                if(n != 1) {
                    calcul = true;
                    diviseurs.clear();
                    diviseur.clear();
                    font.getData().setScale(w / 600);
                    result.setText(font, "It is a prime number !");
                }else{
                    font.getData().setScale(w / 600);
                    result.setText(font, "It is not a prime number.");
                    res = true;
                    res1 = true;
                }
            } else {
                n = 0;
                p = 0;
                res = false;
                res1 = false;
                premier17 = true;
                prime = true;
                i17 = 1;
            }
        }
        del.render();
        if (del.click && !calcul) {
            n = n / 10;
            res = false;
            res1 = false;
            premier17 = true;
            prime = true;
            i17 = 1;
            p = 0;
        }
        // p reaching 1 means every factor has been moved into diviseurs. Checking here, before the
        // search, ends the calculation on the frame after the last factor.
        if(p == 1){
            calcul = false;
            res = true;
        }
        if (calcul) {
            // premier17 goes false when this frame removes a factor; every loop below then stops
            // dividing, so at most one factor is removed per frame.
            premier17 = true;
            t1 = System.nanoTime();
            // Phase 1 repeats every frame until a frame finds no divisor. It tests 2 to 17 in
            // order, then block 0's residues, then starts on the blocks. Restarting from 2 finds
            // repeated small factors, like both 2s of 12, on consecutive frames, smallest first.
            if(prempart17) {
                premier17 = (p != 1);
                if (p % 2 == 0) {
                    // When p equals the small prime itself, it is removed without marking n
                    // composite; p becomes 1 and premier17 stays true, which ends phase 1.
                    if (p != 2) {
                        premier17 = false;
                        // n == p holds only until the first factor is removed, so prime turns
                        // false only for a proper divisor of the original number.
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 2;
                    diviseurs.add(2L);
                    rempdiv();
                } else if (p % 3 == 0) {
                    if (p != 3) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 3;
                    diviseurs.add(3L);
                    rempdiv();
                } else if (p % 5 == 0) {
                    if (p != 5) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 5;
                    diviseurs.add(5L);
                    rempdiv();
                } else if (p % 7 == 0) {
                    if (p != 7) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 7;
                    diviseurs.add(7L);
                    rempdiv();
                } else if (p % 11 == 0) {
                    if (p != 11) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 11;
                    diviseurs.add(11L);
                    rempdiv();
                } else if (p % 13 == 0) {
                    if (p != 13) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 13;
                    diviseurs.add(13L);
                    rempdiv();
                } else if (p % 17 == 0) {
                    if (p != 17) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                    }
                    p = p / 17;
                    diviseurs.add(17L);
                    rempdiv();
                } else {
                    // Starts at index 1, as in isPremier17. After the first hit, premier17 is
                    // false and the loop runs on without dividing again.
                    for (int j = 1; j < 92160 && nombres17[j] <= Math.sqrt(p); j++) {
                        if (p % nombres17[j] == 0 && premier17) {
                            premier17 = false;
                            if(n == p){
                                prime = false;
                            }
                            font.getData().setScale(w / 600);
                            result.setText(font, "It is not a prime number.");
                            p = p / nombres17[j];
                            diviseurs.add(nombres17[j]);
                            rempdiv();
                        }
                    }
                    // Bounded by 17 ms (17,000,000 ns) from the frame's start, so one frame never
                    // blocks for long. i17 advances only after a whole block passes without a
                    // divisor, so after a factor is removed the same block is searched again for a
                    // repeat.
                    while (System.nanoTime()-t1 < 17000000 && premier17 && a17 * i17 <= Math.sqrt(p)) {
                        for (int j = 0; j < 92160 && a17 * i17 + nombres17[j] <= Math.sqrt(p); j++) {
                            if (p % (a17 * i17 + nombres17[j]) == 0 && premier17) {
                                premier17 = false;
                                if(n == p){
                                    prime = false;
                                }
                                font.getData().setScale(w / 600);
                                result.setText(font, "It is not a prime number.");
                                p = p / (a17 * i17 + nombres17[j]);
                                diviseurs.add((a17 * i17 + nombres17[j]));
                                rempdiv();
                            }
                        }
                        if(premier17) i17++;
                    }
                }
                // Phase 1 ends on a frame that removed nothing, or that reduced p to 1, even if
                // the block search ran out of time; later frames resume at i17.
                if(premier17){
                    prempart17 = false;
                }
            }
            // Resumes the block search at i17 on frames after phase 1, sharing the same 17 ms
            // budget when phase 1 ran in this frame.
            while (System.nanoTime()-t1 < 17000000 && premier17 && a17 * i17 <= Math.sqrt(p)) {
                for (int j = 0; j < 92160 && a17 * i17 + nombres17[j] <= Math.sqrt(p); j++) {
                    if (p % (a17 * i17 + nombres17[j]) == 0 && premier17) {
                        premier17 = false;
                        if(n == p){
                            prime = false;
                        }
                        font.getData().setScale(w / 600);
                        result.setText(font, "It is not a prime number.");
                        p = p / (a17 * i17 + nombres17[j]);
                        diviseurs.add((a17 * i17 + nombres17[j]));
                        rempdiv();
                    }
                }
                if(premier17) i17++;
            }
            // The progress bar appears after 0.25 s; its length is the share of the range up to
            // sqrt(p) already searched. Example: p = 10^14 has root 10^7, so at i17 = 5 it spans
            // 2552550 / 10^7 ≈ 26% of the width. It is white while the verdict is pending and
            // purple on the next row afterwards.
            if(System.nanoTime()-tok > 250000000d && !res1) {
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(Color.WHITE);
                shape.rect(0, 0.64f * h, (float)(w * (a17 * i17) / Math.sqrt(p)), h / 100);
                shape.end();
            }
            if(System.nanoTime()-tok > 250000000d && res1 && !res) {
                shape.begin(ShapeRenderer.ShapeType.Filled);
                shape.setColor(Color.PURPLE);
                shape.rect(0, 0.54f * h, (float)(w * (a17 * i17) / Math.sqrt(p)), h / 100);
                shape.end();
            }
            // Once the block bound passes sqrt(p), the remaining p has no divisor up to its root
            // and is itself prime, so it is stored as the last factor. prempasse skips the frame
            // where phase 1 ends, when a small prime may have reduced p to 1; the p == 1 check
            // then stops the calculation, so 1 is never stored.
            if(a17 * i17 > Math.sqrt(p) && prempasse){
                diviseurs.add(p);
                rempdiv();
                p = 1;
            }
            if(!prempart17){
                prempasse = true;
            }
            // The verdict is final once a divisor of n was found, or the search passed sqrt(p)
            // without one; res1 is raised only once, restarting cptres1.
            if(!prime || a17 * i17 > Math.sqrt(p)){
                if(!res1){
                    cptres1 = 0;
                    res1 = true;
                }
                // res is set here only when even the previous block start exceeds sqrt(p);
                // otherwise completion comes through p reaching 1.
                if(a17 * (i17-1) > Math.sqrt(p)){
                    res = true;
                }
            }
        }
    }

}
