package c.a.a.a.a.sportscroll.callback;

// Implemented by the presenter that receives the loaded scroll data.
public interface SportScrollHost {
}
