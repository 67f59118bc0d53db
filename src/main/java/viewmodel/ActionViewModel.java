package viewmodel;

import androidx.lifecycle.ViewModel;

/** The AEPS action screen's view model (the screen keeps its state itself). */
public class ActionViewModel extends ViewModel {
}
