/*
 * Maps each WaveType to a registered Effect and tracks the one drawn last. drawEffect switches on
 * demand: when the requested type's effect differs from the current one, the old one is stopped
 * and the new one started before drawing. stopAll stops and forgets every registration, while
 * resetAll keeps them and resets each.
 */
package app.wave;

import android.graphics.Canvas;
import android.graphics.Path;

import java.util.HashMap;

/**
 * 效果管理器
 */
public class EffectManager {
    private HashMap effects = new HashMap<WaveType, Effect>();
    private Effect current = null;

    public EffectManager() {
    }

    public void stopAll(){
        for (Object effect : this.effects.values()) {
            if(effect != null)
                ((Effect)effect).stop();
        }
        // After clearing, drawEffect does nothing until effects are registered again.
        this.effects.clear();
        this.current = null;
    }

    public void drawEffect(Canvas canvas, Path path, WaveType waveType) {
        Effect effect = (Effect) this.effects.get(waveType);
        if(effect == null)
            return;
        // Start runs only on a change, so repeated draws of one type don't restart it; after
        // stopCurrent or resetAll, current is null and the next draw starts it again.
        if(current!=effect){
            if(current!=null)
                current.stop();
            effect.start();
        }
        effect.draw(canvas,path);
        this.current=effect;
    }

    public void register(WaveType waveType, Effect effect) {
        // Registering a type again replaces the earlier effect without stopping it.
        this.effects.put(waveType, effect);
    }

    public void resetAll(){
        for (Object effect : this.effects.values()) {
            if(effect != null)
                ((Effect)effect).reset();
        }
        this.current = null;
    }

    public void stopCurrent() {
        if(current!=null){
            current.stop();
            current=null;
        }
    }
}
